/*
 * Loads text and images bundled on the classpath, and text from a URL. Each loader returns null on
 * failure instead of throwing. Classpath failures are logged as errors, an unreachable remote
 * source is not logged at all, and other remote failures are logged as warnings.
 */
package com.lorsaro.tsdb.io.resource;

import com.lorsaro.tsdb.App;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;

public class ResourceIO {

    public static String loadInternalString(final String path) {
        String result = "";

        try (InputStream is = ResourceIO.class.getResourceAsStream(path)) {
            // No charset is passed, so the bytes are decoded with the platform default charset.
            result = IOUtils.toString(is);
            IOUtils.closeQuietly(is);
        } catch (IOException e) {
            App.log.error(e);
            // Callers get null rather than the empty initial value, so an empty resource and a
            // failed read can be told apart.
            return null;
        }
        return result;
    }

    public static String loadRemoteString(final String urlString) {
        String result = "";

        // MalformedURLException is an IOException, so a badly formed URL also takes the unlogged
        // branch below.
        try (InputStream is = new URL(urlString).openStream()) {
            result = IOUtils.toString(is);
            IOUtils.closeQuietly(is);
        } catch (IOException e) {
            // Remote not reachable - fail silently
            return null;
        } catch (Exception e) {
            // Something else Went Wrong
            App.log.warning(e);
            // Only failures that are not IOExceptions get here and are logged as a warning.
            return null;
        }
        return result;
    }

    public static BufferedImage loadInternalImage(final String path) {
        BufferedImage result = null;

        try {
            // A missing path makes getResource return null, and ImageIO.read then throws
            // IllegalArgumentException, which the broad catch turns into a logged null.
            result = ImageIO.read(ResourceIO.class.getResource(path));
        } catch (Exception e) {
            App.log.error(e);
            return null;
        }
        return result;
    }
}
