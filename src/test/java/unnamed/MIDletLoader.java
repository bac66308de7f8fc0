package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import org.microemu.app.classloader.ClassPreprocessor;
import org.microemu.app.classloader.InstrumentationConfig;

/**
 * The tests' system class loader (pom.xml names it). It loads the class path itself, and the
 * game's and the tests' classes through MicroEmulator's instrumentation, as MicroEmulator's MIDlet
 * class loader does when it runs the game: so InputStream.class.getResourceAsStream finds the
 * game's resources as on a phone, and the tests still share the game's classes.
 */
public final class MIDletLoader extends URLClassLoader {

    public MIDletLoader(ClassLoader parent) throws MalformedURLException {
        super(classPath(), parent.getParent());
    }

    private static URL[] classPath() throws MalformedURLException {
        String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[paths.length];
        for (int i = 0; i < paths.length; i++) {
            urls[i] = new File(paths[i]).toURI().toURL();
        }
        return urls;
    }

    protected Class findClass(String name) throws ClassNotFoundException {
        if (!name.startsWith("unnamed.") && !name.startsWith("runner.")) {
            return super.findClass(name);
        }
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            byte[] code = ClassPreprocessor.instrument(in, new InstrumentationConfig());
            return defineClass(name, code, 0, code.length);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
