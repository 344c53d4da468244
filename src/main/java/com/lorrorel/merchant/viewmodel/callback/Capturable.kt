/*
 * Three capture callbacks: started, done and failed, none taking arguments.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Capturable {
    fun onCaptureStart()
    fun onCaptureDone()
    fun onCaptureFailed()
}
