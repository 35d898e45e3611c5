/*
 * The value kinds a FieldDescriptor reports through getLiteType.
 */
package core.proto;

enum FieldType {
    INT32, INT64, BOOL, STRING, BYTES, MESSAGE
}
