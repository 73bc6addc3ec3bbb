// Stand-in of the treasury framework's import plug-in base: the hooks the host calls on import.
package kd.tmc.fbp.opplugin.sysimport;

import java.util.List;
import java.util.Map;

import kd.bos.entity.plugin.ImportLogger;
import kd.bos.exception.KDBizException;

public abstract class AbstractTmcImportPlugin {
    /**
     * Checks one row; a KDBizException refuses it.
     */
    public abstract void validate(Map<String, Object> data);

    /**
     * Called on each row before it is saved: false refuses the row, its message logged.
     */
    public boolean beforeImportData(Map<String, Object> data, Map<String, Object> option, List<ImportLogger.ImportLog> importlogs) {
        try {
            validate(data);
            return true;
        } catch (KDBizException e) {
            importlogs.add(new ImportLogger.ImportLog(e.getMessage()));
            return false;
        }
    }

    /**
     * Called once the accepted rows are saved, with the new bills' ids.
     */
    public void afterImportData(List<Object> pkIds, List<ImportLogger.ImportLog> importlogs) {
    }
}
