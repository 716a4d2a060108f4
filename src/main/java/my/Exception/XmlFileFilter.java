package my.Exception;

import java.io.File;
import java.io.FilenameFilter;

class XmlFileFilter implements FilenameFilter{
    @Override
    public boolean accept(File dir, String filename) {
        // Case-sensitive, so "A.XML" is rejected.
        return filename.endsWith(".xml");
    }
}
