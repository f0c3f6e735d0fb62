package com.valtelin.util;

import java.io.File;
import java.io.FileFilter;

class Filter implements FileFilter {

    @Override
    public boolean accept(File pathname) { // make a filter to get the
        // specific file type
        if (pathname.getName().toLowerCase().endsWith(".dst"))
            // only find the .dst file
            return true;
        return false;
    }
}
