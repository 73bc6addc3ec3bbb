// Stand-in of the host platform's resource manager: there is one language, so the text is given as
// it stands.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String project) {
        return text;
    }
}
