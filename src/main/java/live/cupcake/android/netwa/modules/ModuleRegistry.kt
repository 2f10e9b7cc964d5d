/*
 * Collects the dependency modules from the app's feature packages into a single list held by a
 * singleton object, built when the object is first accessed.
 */
package live.cupcake.android.netwa.modules

import live.cupcake.android.netwa.di4.LicenseAgreementModule
import live.cupcake.android.netwa.appmodules.AppModule
import live.cupcake.android.netwa.prompts.PromptModules
import live.cupcake.android.netwa.stats.AppModule as ExtraModule
import live.cupcake.android.netwa.core.data.DataModules
import live.cupcake.android.netwa.session.SessionModule
import live.cupcake.android.netwa.core.info.SessionModules
import live.cupcake.android.netwa.settings.di.SettingsModule
import live.cupcake.android.netwa.signing.SigningModule
import live.cupcake.android.netwa.di9.DiModule
import live.cupcake.android.netwa.di7.LicenseModule
import live.cupcake.android.netwa.subscription.SubscriptionModule

object ModuleRegistry {
  /**
   * Several entries share the names AppModule or DependencyModule. The stats one is imported as
   * ExtraModule, and the rest are written with their full package, so each entry names a distinct
   * object. Some entries are properties and others come from calling getModule(); the list keeps
   * the order written here.
   */
  val modules = listOf(
    AppModule.module,
    DataModules.dataModule,
    LicenseAgreementModule.module,
    PromptModules.module,
    live.cupcake.android.netwa.di11.AppModule.module,
    SettingsModule.getModule(),
    live.cupcake.android.netwa.dependencies.DependencyModule.module,
    ExtraModule.module,
    LicenseModule.getModule,
    live.cupcake.android.netwa.di10.AppModule.module,
    live.cupcake.android.netwa.di5.AppModule.module,
    SessionModule.module,
    live.cupcake.android.netwa.di6.AppModule.module,
    DiModule.module,
    SigningModule.module,
    SubscriptionModule.module,
    SessionModules.sessionModule,
    live.cupcake.android.netwa.di3.DependencyModule.module,
    live.cupcake.android.netwa.di.DependencyModule.getModule(),
    live.cupcake.android.netwa.di2.AppModule.module
  )
}
