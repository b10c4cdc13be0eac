package com.garterix.baselibrary.bean

import java.io.Serializable

/**
 * The driver's account and certification as the server reports them (driverInfo, failedInfo,
 * getUserInfo). reviewStatus: 2 reviewed, 3 to be corrected, anything else not yet certified.
 */
class DriverBean : Serializable {
    var drvUserInfoId: String? = null
    var drvUserName: String? = null
    var mobile: String? = null

    /** 2 reviewed, 3 to be corrected (see [content]), other values: certification not finished. */
    var reviewStatus: Int = 0

    /** Why the review failed, as failedInfo reports it. */
    var content: String? = null

    /** The franchisee (city partner) role the driver works under; kept as "roleCode". */
    var franchiseeRole: Int = 0

    // ID card
    var idCardNumber: String? = null
    var idCardFrontImgPath: String? = null
    var idCardBackImgPath: String? = null

    /** 0 when the ID card may be updated. */
    var identityStatus: Int? = null

    // driving licence
    var driverLicenseCode: String? = null
    var initialDateDriverLicense: String? = null

    // vehicle licence
    var carNumber: String? = null
    var carBrand: String? = null
    var carModel: String? = null
    var carColor: String? = null
    var carCardValidDate: String? = null
    var carCardFrontImgPath: String? = null
    var vehicleRegistrationDate: String? = null
    var vehiclePermitFrontImgPath: String? = null

    /** The code of the service city chosen for the review. */
    var areaCode: String? = null
}
