package live.cupcake.android.netwa.signing

import live.cupcake.android.netwa.signing.hash.HashSigner
import live.cupcake.android.netwa.signing.hash.api.Signer
import org.koin.dsl.module

object SigningModule {
    val module = module {
        single<Signer> { HashSigner() }
    }
}
