// Stand-in of the host platform's import log: only the message of a refused row.
package kd.bos.entity.plugin;

public class ImportLogger {
    public static class ImportLog {
        private final String message;

        public ImportLog(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
