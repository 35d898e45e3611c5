package arp;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the system ARP table. Each line after the header holds the IP address, hardware type,
 * flags, hardware address, mask and device; an incomplete entry has the all-zero address.
 */
public class ArpTable {
    static final String NO_MAC = "00:00:00:00:00:00";
    /** The system's table; a test points it at a file of its own. */
    public static String path = "/proc/net/arp";

    private static List<String[]> readRows() {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 4 && parts[3].matches("..(:..){5}") && !NO_MAC.equals(parts[3])) {
                    rows.add(parts);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * The IPs in the table that have a hardware address.
     */
    public static List<String> readEntries() {
        List<String> ips = new ArrayList<>();
        for (String[] row : readRows()) {
            ips.add(row[0]);
        }
        return ips;
    }

    /**
     * The MAC of the given IP, or the all-zero address when the table has none.
     */
    public static String lookupMac(String ip) {
        for (String[] row : readRows()) {
            if (row[0].equals(ip)) {
                return row[3];
            }
        }
        return NO_MAC;
    }
}
