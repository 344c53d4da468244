/*
 * A function object that returns the shared PhoneNumberUtil instance from getInstance on every
 * call.
 */
package com.lorrorel.merchant.view.ui.activity

import com.google.i18n.phonenumbers.PhoneNumberUtil

private object PhoneUtilProvider: () -> PhoneNumberUtil {
    override fun invoke(): PhoneNumberUtil {
        return PhoneNumberUtil.getInstance()
    }

}
