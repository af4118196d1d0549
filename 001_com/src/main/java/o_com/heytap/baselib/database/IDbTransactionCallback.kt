package o_com.heytap.baselib.database

/**
 * Returning false from onTransaction means the transaction should not be committed.
 */
interface IDbTransactionCallback {
    /**
     * 执行事务的调用
     *
     * @param db db
     * @return true 是否提交
     */
    fun onTransaction(db: ITapDatabase): Boolean
}
