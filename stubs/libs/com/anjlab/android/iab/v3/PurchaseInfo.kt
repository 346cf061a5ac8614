// Stand-in for the older in-app-billing library's PurchaseInfo (see BillingProcessor.kt).
package com.anjlab.android.iab.v3

class PurchaseInfo(val responseData: String, val signature: String)
