package owner.service.locator

/** The owner Retrofit service, under the name this locator uses. */
typealias OwnerService = com.talratra.network.owner.api.OwnerApiService
