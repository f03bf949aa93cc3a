/*
 * Strips the directory part from a path, keeping the text after the last separator.
 */
package net.dravator.xwxc.activity.main.my.model;

import java.io.File;

public class FileNameUtils {
    /***
     * 获取文件名称(不包含传参完整路径的文件名称)
     */
    public static String getFileName(String fileAbsPath) {

        if (fileAbsPath == null)
            return null;
        final int slashIndex = fileAbsPath.lastIndexOf(File.separator);

        // With no separator the index is -1, so the whole string is returned; a trailing separator
        // gives an empty string.
        return fileAbsPath.substring(slashIndex + 1);
    }
}
