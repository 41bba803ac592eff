/* Stand-in for the library class that the app hands its video folder (no registry serves it): a plain holder. */
package d.j.a;

import java.io.File;

public class a {
    private static final a instance = new a();
    public File folder;

    public static a a() {
        return instance;
    }

    public void a(File folder) {
        this.folder = folder;
    }
}
