/*
 * Interface with one callback that is handed an ITapDatabase.
 */
package o_com.heytap.baselib.database

interface DbQueueExecutor { fun onExecute(db: ITapDatabase) }
