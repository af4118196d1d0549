package o_com.heytap.nearx.cloudconfig.datasource

/**
 * The server's spread-out request timing: switch (1 on), random interval, longest interval and
 * the two delay bounds, all as the server sends them.
 */
data class IntervalTimeParams(
    var decentralizedSwitch: Long = 0L,
    var intervalRandom: Long = 0L,
    var maxInterval: Long = 0L,
    var discreteTime1: Long = 0L,
    var discreteTime2: Long = 0L
)
