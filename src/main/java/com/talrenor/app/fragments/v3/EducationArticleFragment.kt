/*
 * Shows the title and text of an education article. The article passed in the arguments under
 * "educationArticle" is drawn at once. It is then reloaded from apiServiceV2 when the screen opens
 * and on each pull-to-refresh. Every assignment to educationArticle goes through its setter, which
 * redraws both text views, so the screen always matches the latest value.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrenor.app.databinding.FragmentEducationArticleBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.EducationArticleResponse
import com.talrenor.app.objects.events.EducationArticle
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EducationArticleFragment : SimpleRunFragment() {

    private lateinit var mainBinding: FragmentEducationArticleBinding

    /**
     * The setter writes to mainBinding, so it may be assigned only after onCreateView has set the
     * binding; an earlier assignment throws because the lateinit is still uninitialized.
     */
    var educationArticle: EducationArticle? = null
        set(value) {
            field = value
            fillArticle()
        }


    /* ------------------------------------------ Lifecycle methods -------------------------------------------------- */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentEducationArticleBinding.inflate(inflater, container, false)
        return mainBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument, or one of another type, gives null, which draws empty text and
        // requests id 0.
        educationArticle = arguments?.getSerializable("educationArticle") as? EducationArticle

        mainBinding.refreshLayout.setOnRefreshListener { loadEducationArticle() }

        fillArticle()
        loadEducationArticle()
    }



    /* ----------------------------------------- Network methods -------------------------------------------------- */

    private fun loadEducationArticle() {
        // Without an article, the request asks for id 0. Nothing is sent while apiServiceV2 is
        // null.
        apiServiceV2?.getEducationArticle(educationArticle?.article_id ?: 0)?.enqueue(object : Callback<EducationArticleResponse> {
            override fun onFailure(call: Call<EducationArticleResponse>, t: Throwable) {
                // A failure only stops the refresh spinner and logs, so the article already shown
                // stays on screen.
                mainBinding.refreshLayout.isRefreshing = false
                Log.d("MY_TAG", t.message ?: t.toString())
            }

            override fun onResponse(call: Call<EducationArticleResponse>, response: Response<EducationArticleResponse>) {
                mainBinding.refreshLayout.isRefreshing = false
                // A reply with no body or no article keeps the current article instead of clearing
                // the views.
                educationArticle = response.body()?.article ?: educationArticle
                fillArticle()
            }
        })
    }



    /* ----------------------------------------- Helper methods -------------------------------------------------- */

    private fun fillArticle() {
        mainBinding.tvArticleTitle.text = educationArticle?.title
        mainBinding.tvArticleText.text = educationArticle?.text
    }
}
