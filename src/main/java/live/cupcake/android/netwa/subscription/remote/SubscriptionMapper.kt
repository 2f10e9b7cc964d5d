/*
 * Turns the nullable DTO tree from the products request into non-null domain models.
 * mapSubscription is the only public entry point and hands each nested block to a private helper.
 * mapInformation fans out further, into the warning, helper, promotion, motivation and keyword
 * parts. Missing values in the blocks handled here become defaults (an empty string, zero, false
 * or an empty list), so callers get no nulls from these fields. The class has no fields, so one
 * instance can serve any number of calls.
 */
package live.cupcake.android.netwa.subscription.remote

import java.util.Locale

import live.cupcake.android.netwa.subscription.model.Helper
import live.cupcake.android.netwa.subscription.model.Information
import live.cupcake.android.netwa.subscription.model.License
import live.cupcake.android.netwa.subscription.model.MotivatingKeyword
import live.cupcake.android.netwa.subscription.model.Motivation
import live.cupcake.android.netwa.subscription.model.Promotion
import live.cupcake.android.netwa.subscription.model.ProductType
import live.cupcake.android.netwa.subscription.model.PurchaseWarningConfig
import live.cupcake.android.netwa.subscription.model.Subscription
import live.cupcake.android.netwa.subscription.model.SubscriptionProduct
import live.cupcake.android.netwa.core.subscription.gateway.dto.HelperResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.InformationResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.LicenseResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.MotivatingKeywordResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.MotivationResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.ProductResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.PromotionResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.SubscriptionResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.WarningBeforePurchaseResponse

class SubscriptionMapper {
    
    /**
     * The response header becomes title, and a null block yields a Helper with two empty strings.
     */
    private fun mapHelper(response: HelperResponse?): Helper {
        return Helper(
            title = response?.header ?: "",
            message = response?.message ?: ""
        )
    }
    
    /**
     * A null information block still yields a full Information with every nested part defaulted.
     */
    private fun mapInformation(response: InformationResponse?): Information {
        return Information(
            purchaseWarningConfig = mapWarningBeforePurchase(response?.warningBeforePurchase),
            helper = mapHelper(response?.helper),
            promotion = mapPromotion(response?.promotion),
            motivation = mapMotivation(response?.motivation),
            motivationKeyword = mapMotivatingKeyword(response?.motivationKeyword)
        )
    }
    
    /**
     * A null license maps to expiresAt 0 and profilesAmount 0, so callers cannot tell an absent
     * license from one that really carries zeros.
     */
    private fun mapLicense(response: LicenseResponse?): License {
        return License(
            expiresAt = response?.expires ?: 0L,
            profilesAmount = response?.profiles ?: 0
        )
    }
    
    /**
     * Each of the seven texts falls back to an empty string on its own, so a partly filled block
     * keeps the values it has.
     */
    private fun mapMotivatingKeyword(response: MotivatingKeywordResponse?): MotivatingKeyword {
        return MotivatingKeyword(
            goToGooglePlay = response?.goToGooglePlay ?: "",
            search = response?.search ?: "",
            searchIcon = response?.searchIcon ?: "",
            runApp = response?.runApp ?: "",
            confirm = response?.confirm ?: "",
            positiveResponse = response?.positiveResponse ?: "",
            negativeResponse = response?.negativeResponse ?: ""
        )
    }
    
    /**
     * With no block at all, each of the six texts becomes an empty string.
     */
    private fun mapMotivation(response: MotivationResponse?): Motivation {
        return Motivation(
            header = response?.header ?: "",
            message = response?.message ?: "",
            next = response?.next ?: "",
            cancel = response?.cancel ?: "",
            positiveResponse = response?.positiveResponse ?: "",
            negativeResponse = response?.negativeResponse ?: ""
        )
    }
    
    /**
     * Has the same text fields as Motivation, plus minReviewTime, which is 0 when either the block
     * or the field is absent.
     */
    private fun mapPromotion(response: PromotionResponse?): Promotion {
        return Promotion(
            header = response?.header ?: "",
            message = response?.message ?: "",
            next = response?.next ?: "",
            cancel = response?.cancel ?: "",
            positiveResponse = response?.positiveResponse ?: "",
            negativeResponse = response?.negativeResponse ?: "",
            minReviewTime = response?.minReviewTime ?: 0L
        )
    }
    
    /**
     * Renames the response fields: next becomes nextButton, cancel becomes cancelButton,
     * isNextRed becomes isNextButtonRed. A missing config is disabled and is not shown on first purchase.
     */
    private fun mapWarningBeforePurchase(response: WarningBeforePurchaseResponse?): PurchaseWarningConfig {
        return PurchaseWarningConfig(
            title = response?.header ?: "",
            message = response?.message ?: "",
            isEnabled = response?.isEnabled ?: false,
            shouldShowOnFirstPurchase = response?.shouldShowOnFirstPurchase ?: false,
            nextButton = response?.next ?: "",
            cancelButton = response?.cancel ?: "",
            isNextButtonRed = response?.isNextRed ?: false
        )
    }
    
    /**
     * Unlike the other mappers, this one takes a non-null product, but each of its fields is still
     * defaulted. A missing type becomes an empty string, which parseProductType turns into WEB.
     */
    private fun mapProduct(response: ProductResponse): SubscriptionProduct {
        return SubscriptionProduct(
            promptMessage = response.messageBody ?: "",
            promptTitle = response.messageHeader ?: "",
            keyword = response.keyword ?: "",
            icon = response.icon ?: "",
            id = response.productId ?: "",
            type = parseProductType(response.type ?: ""),
            url = response.url ?: "",
            name = response.name ?: "",
            position = response.position ?: 0
        )
    }
    
    /**
     * The comparison ignores case, so "External" gives EXTERNAL_APP. Any other value, including
     * empty or unknown text, gives WEB.
     */
    private fun parseProductType(type: String): ProductType {
        return when (type.lowercase(Locale.getDefault())) {
            "external" -> ProductType.EXTERNAL_APP
            "web" -> ProductType.WEB
            else -> ProductType.WEB
        }
    }
    
    /**
     * Products keep the order in which items arrived; position is copied but nothing here sorts by
     * it. A null items list gives an empty list, and a null shouldShowRestore gives false.
     */
    fun mapSubscription(response: SubscriptionResponse): Subscription {
        return Subscription(
            information = mapInformation(response.information),
            license = mapLicense(response.license),
            shouldShowRestore = response.shouldShowRestore ?: false,
            products = response.items?.map { mapProduct(it) } ?: emptyList()
        )
    }
}
