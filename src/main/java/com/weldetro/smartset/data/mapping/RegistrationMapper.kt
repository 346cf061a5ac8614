/*
 * Maps registration, sign-in, authorization and user-profile data between domain models and
 * network bodies or responses, all as stateless extension functions. Outbound mappers (toBody,
 * toProfileInfoBody) build request bodies from domain parameters. Inbound mappers (toToken,
 * toInfo, toAuthorization and others) turn responses into domain models and fill defaults for
 * absent fields. Nested values are converted by calling the other mappers here or in the garage
 * mapping package, so UserInfoResponse.toInfo pulls in the ride-summary, config,
 * emergency-contact, helmet and vehicle mappers. Enums cross the boundary as strings: by constant
 * name for contact statuses and crash-detection modes, and by a value field for distance units.
 */
package com.weldetro.smartset.data.mapping

import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.smartset.data.datasource.network.models.auth.param.AuthorizationParamBody
import com.weldetro.smartset.data.datasource.network.models.auth.response.AuthorizationResponse
import com.weldetro.smartset.data.datasource.network.models.crash_detection.prize.RidesSummaryResponse
import com.weldetro.smartset.data.datasource.network.models.crash_detection.response.EmergencyContactResponse
import com.weldetro.smartset.data.datasource.network.models.device.param.PushToken
import com.weldetro.smartset.data.datasource.network.models.registration.param.ContactParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.param.CrashDetectionConfigParam
import com.weldetro.smartset.data.datasource.network.models.registration.param.EmailParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.param.MotorcycleParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.param.ProfileImageData
import com.weldetro.smartset.data.datasource.network.models.registration.param.SignInParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.param.SignUpParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.param.TokenParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.param.UserConfigParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.param.UserInfoEmergencyContactsParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.param.UserInfoParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.param.UserProfileInfoParamBody
import com.weldetro.smartset.data.datasource.network.models.registration.response.EmailExistsResponse
import com.weldetro.smartset.data.datasource.network.models.registration.response.StatusResponse
import com.weldetro.smartset.data.datasource.network.models.registration.response.TokenResponse
import com.weldetro.smartset.data.datasource.network.models.registration.response.UserConfigsResponse
import com.weldetro.smartset.data.datasource.network.models.registration.response.UserInfoResponse
import com.weldetro.smartset.data.mapping.my_garage.toHelmet
import com.weldetro.smartset.data.mapping.my_garage.toImageData
import com.weldetro.smartset.data.mapping.my_garage.toVehicle
import com.weldetro.smartset.data.mapping.serialization.GsonNullableValue
import com.weldetro.smartset.domain.models.SubmitInfo
import com.weldetro.smartset.domain.models.auth.Authorization
import com.weldetro.smartset.domain.models.auth.param.AuthorizationParam
import com.weldetro.smartset.domain.models.crash_detection.CrashDetectionConfig
import com.weldetro.smartset.domain.models.crash_detection.EmergencyContact
import com.weldetro.smartset.domain.models.crash_detection.EmergencyContactStatus
import com.weldetro.smartset.domain.models.crash_detection.prize.MeasureDistanceUnit
import com.weldetro.smartset.domain.models.crash_detection.prize.RidesSummary
import com.weldetro.smartset.domain.models.phone.Contact
import com.weldetro.smartset.domain.models.registration.EmailInfo
import com.weldetro.smartset.domain.models.registration.Motorcycle
import com.weldetro.smartset.domain.models.registration.SignInParam
import com.weldetro.smartset.domain.models.registration.SignUpParam
import com.weldetro.smartset.domain.models.registration.Token
import com.weldetro.smartset.domain.models.registration.TokenParam
import com.weldetro.smartset.domain.models.registration.UserConfigs
import com.weldetro.smartset.domain.models.registration.UserInfo
import com.weldetro.smartset.domain.models.registration.UserInfoEmergencyContactsParam
import com.weldetro.smartset.domain.models.registration.UserInfoParam

/**
 * The email comes from the caller rather than the response, so it should be the one the token was
 * requested for; every other field is copied as received.
 */
fun TokenResponse.toToken(email: String) = Token(
        success = success,
        token = token,
        email = email,
        error = error,
        registrationRequired = registrationRequired,
        country = country,
        languageCode = languageCode,
        firstName = firstName,
        lastName = lastName,
        marketingApprove = marketingApprove
)

fun TokenParam.toBody() = TokenParamBody(email = email)

/**
 * The response carries only the exists flag, so the queried email is passed in to keep the answer
 * paired with its address.
 */
fun EmailExistsResponse.toInfo(email: String) = EmailInfo(
        email = email,
        exists = exists
)

/**
 * Takes and returns the same body type, building a new EmailParamBody that holds only the email.
 */
fun EmailParamBody.toBody() = EmailParamBody(
        email = email
)

fun StatusResponse.toInfo() = SubmitInfo(
        success = success,
        error = error
)

/**
 * The raw push token string is wrapped in a PushToken object. The profile image is sent only when
 * image data is non-null, paired with profileImageName; otherwise profileImage is null.
 */
fun SignUpParam.toBody() = SignUpParamBody(
        email = email,
        firstName = firstName,
        lastName = lastName,
        countryCode = countryCode,
        languageCode = languageCode,
        marketingApprove = marketingApprove,
        platform = platform,
        pushToken = PushToken(
                token = pushToken
        ),
        profileImage = profileImageData?.let { image ->
            ProfileImageData(data = image, name = profileImageName)
        }
)

/**
 * Sends only email, language and push token; unlike sign-up it carries no name, country, platform
 * or image.
 */
fun SignInParam.toBody() = SignInParamBody(
        email = email,
        languageCode = languageCode,
        pushToken = PushToken(
                token = pushToken
        ),
)

/**
 * Missing name, country and language become empty strings, and a missing marketing flag becomes
 * false. Helmets and vehicles default to empty lists, while profile image, rides summary, configs,
 * emergency contacts and push token stay null when absent, so callers still need to null-check
 * those.
 */
fun UserInfoResponse.toInfo() = UserInfo(
        id = id,
        email = email,
        profileImageData = profileImage?.toImageData(),
        firstName = firstName ?: "",
        lastName = lastName ?: "",
        country = country ?: "",
        languageCode = languageCode ?: "",
        marketingApproval = marketingApprove ?: false,
        ridesSummary = ridesSummary?.toRideSummary(),
        configs = configs?.toUserConfig(),
        emergencyContacts = emergencyContacts?.map { it.toEmergencyContact() },
        pushToken = pushTokenResponse?.token,
        helmets = helmets?.map { it.toHelmet() } ?: emptyList(),
        vehicles = vehicles?.map { it.toVehicle() } ?: emptyList(),
        activities = activities,
        primaryActivity = primaryActivity
)

/**
 * status must match an EmergencyContactStatus constant name exactly, because valueOf throws
 * IllegalArgumentException for any other string, and that exception aborts the whole toInfo
 * mapping.
 */
fun EmergencyContactResponse.toEmergencyContact() = EmergencyContact(
        contactId = id,
        name = name,
        number = number,
        status = EmergencyContactStatus.valueOf(status)
)

fun RidesSummaryResponse.toRideSummary() = RidesSummary(
        totalDistanceMetres = totalDistanceMetres
)

/**
 * Picks the first unit whose value equals the response string and falls back to KM when none
 * matches, so an unrecognised unit string yields KM rather than an error.
 */
fun UserConfigsResponse.toUserConfig() = UserConfigs(
        measureDistanceUnit = MeasureDistanceUnit.values().firstOrNull { it.value == measurementDistanceUnit }
                ?: MeasureDistanceUnit.KM,
        crashDetection = crashDetection?.toConfig()
)

/**
 * A null method stays null; a non-null one must be an exact ServiceMode constant name, or valueOf
 * throws.
 */
fun CrashDetectionConfigParam.toConfig() = CrashDetectionConfig(
        enabled = enabled,
        method = method?.let { ServiceMode.valueOf(it) }
)

/**
 * When userInfo is null the body carries a null userInfo and only the id token is sent.
 */
fun AuthorizationParam.toBody() = AuthorizationParamBody(
        idToken = idToken,
        userInfo = userInfo?.toBody()
)

/**
 * Motorcycles, config and emergency contacts go through their own toBody mappers, and each stays
 * null when its source is null.
 */
fun UserInfoParam.toBody() = UserInfoParamBody(
        email = email,
        firstName = firstName,
        lastName = lastName,
        country = country,
        profileImageId = profileImageId,
        language = language,
        dob = dob,
        pushToken = pushToken,
        marketingApproval = marketingApproval,
        isFreeTrialUsed = isFreeTrialUsed,
        motorcycles = motorcycles?.map { it.toBody() },
        helmetTypes = helmetTypes,
        configs = config?.toBody(),
        emergencyContacts = emergencyContacts?.map { it.toBody() },
        activities = activities,
        mainActivity = mainActivity
)

/**
 * Builds a narrower body than toBody, holding only profile fields. profileImageId is wrapped in
 * GsonNullableValue, while the other fields are passed as they are.
 */
fun UserInfoParam.toProfileInfoBody() = UserProfileInfoParamBody(
        firstName = firstName,
        lastName = lastName,
        country = country,
        activities = activities,
        profileImageId = GsonNullableValue(profileImageId),
        mainActivity = mainActivity
)

fun UserInfoEmergencyContactsParam.toBody() = UserInfoEmergencyContactsParamBody(
        emergencyContacts = emergencyContacts?.map { it.toBody() }
)

/**
 * A null message provider type is sent as an empty string, so msgProvider is always a string.
 */
fun Contact.toBody() = ContactParamBody(
        name = name,
        phoneNumber = number,
        msgProvider = msgProviderType.orEmpty()
)

fun Motorcycle.toBody() = MotorcycleParamBody(
        model = model,
        year = year,
        type = type,
        fuelType = fuelType
)

/**
 * Writes the unit's value field, the same field toUserConfig matches on when reading, so a unit
 * written here reads back as the same constant.
 */
fun UserConfigs.toBody() = UserConfigParamBody(
        measurementDistanceUnit = measureDistanceUnit?.value,
        crashDetection = crashDetection?.toBody()
)

/**
 * Sends the mode's constant name, which is the form toConfig passes back to ServiceMode.valueOf,
 * so a mode survives a round trip unchanged.
 */
fun CrashDetectionConfig.toBody(): CrashDetectionConfigParam = CrashDetectionConfigParam(
        enabled = enabled,
        method = method?.name
)

/**
 * user is mapped with toInfo without a safe call, so the response is expected to always include a
 * user.
 */
fun AuthorizationResponse.toAuthorization() = Authorization(
        authIdentity = authIdentity,
        token = token,
        user = user.toInfo(),
        missingFields = missingFields
)
