package o_com.heytap.nearx.cloudconfig.api

/**
 * One step of fetching a config: [process] turns the step's input into its output.
 */
interface ICloudStepTask<In, Out> {
    fun configId(): String

    fun process(): Out
}
