/*
 * Stand-in for the Zendesk Support SDK's Help Center screen (zendesk.support.guide): the articles
 * of the categories it was configured with, read from the support service, and, when a request
 * screen's configuration was passed along, a "Contact us" button that opens it.
 */
package zendesk.support.guide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import org.json.JSONArray
import org.json.JSONObject
import zendesk.configurations.Configuration
import zendesk.support.Support
import zendesk.support.request.RequestActivity

class HelpCenterActivity : Activity() {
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

        /** Opens the Help Center with this configuration and those of [configs] (categories, a request screen's). */
        fun show(context: Context, configs: List<Configuration>) {
            val categories = (configs.filterIsInstance<Builder>() + this).flatMap { it.categoryIds }
            val intent = Intent(context, HelpCenterActivity::class.java).putExtra("categories", categories.toLongArray())
            configs.filterIsInstance<RequestActivity.Builder>().firstOrNull()?.let { intent.putExtra("request", it.intent(context)) }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Help Center"
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(page) })
        val status = TextView(this).apply { text = "Loading…" }
        page.addView(status)
        intent.getParcelableExtra<Intent>("request")?.let { request ->
            page.addView(Button(this).apply { text = "Contact us"; setOnClickListener { startActivity(request) } })
        }
        val categories = JSONArray((intent.getLongArrayExtra("categories") ?: LongArray(0)).toList())
        // Unlike the SDK, which reads articles through the Help Center API itself, this stub posts
        // the category ids to help_center/articles at the url Zendesk was set up with, and lists
        // only each article's title and body.
        Support.INSTANCE.call("help_center/articles", JSONObject().put("category_ids", categories)) { answer ->
            val articles = answer?.optJSONArray("articles")
            status.text = if (articles == null) "The Help Center can't be reached" else if (articles.length() == 0) "No articles" else ""
            for (i in 0 until (articles?.length() ?: 0)) {
                val article = articles!!.getJSONObject(i)
                page.addView(TextView(this).apply { text = article.getString("title"); setTypeface(typeface, Typeface.BOLD) })
                page.addView(TextView(this).apply { text = article.getString("body") })
            }
        }
    }
}
