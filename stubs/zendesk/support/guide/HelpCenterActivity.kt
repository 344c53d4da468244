/*
 * Stand-in for the Zendesk Support SDK's help centre screen (zendesk.support.guide). The SDK is
 * not served, so show() opens nothing: it logs the categories it would have shown.
 */
package zendesk.support.guide

import android.content.Context
import android.util.Log
import zendesk.configurations.Configuration

class HelpCenterActivity {
    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }

    class Builder : Configuration {
        var categoryIds: List<Long> = emptyList()
            private set

        fun withArticlesForCategoryIds(vararg categoryIds: Long): Builder =
            apply { this.categoryIds = categoryIds.toList() }

        fun config(): Configuration = this

        fun show(context: Context, configs: List<Configuration>) {
            Log.i("ZendeskStandIn", "help centre: categories=$categoryIds, ${configs.size} configurations")
        }
    }
}
