/*
 * Carries a driver's credit score as text.
 */
package com.garterix.driver.me.bean

data class DrvEditscore(val creditScore:String)
