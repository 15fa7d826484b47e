package de.javasoft.plaf.synthetica.io;

/**
 * FileProperties contains the directory location and some statistical informations about the directory
 * like number of files and subdirectories, the accumulated size and the last modification date.
 */
public class FileProperties {
    /**
     * Sizes and counts are longs so large directory trees do not overflow.
     */
    public String location;
    public long files;
    public long directories;
    public long size;
    public long lastModified;

}
