package com.nearme.game

import android.content.Intent
import android.os.Bundle

/**
 * What GameForwardTempActivity is to start, kept until it runs: the target intent, its start
 * options and the extra values ("orRequestCode" for a start for result).
 */
class ParamsWrapper(private val intent: Intent, private val opt: Bundle?, private val bundle: Bundle) {

    fun getMspIntent(): Intent = intent

    fun getMspOpt(): Bundle? = opt

    fun getMspBundle(): Bundle = bundle
}
