package live.cupcake.android.netwa.auth.domain.gateway

/**
 * Entry points for authenticating the device and registering its push token.
 */
interface AuthUseCase {

  suspend fun registerPushToken(pushToken: String)
  suspend fun auth()
}
