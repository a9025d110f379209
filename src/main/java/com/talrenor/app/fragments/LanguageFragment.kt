/*
 * The adapter is built with the fragment as its click listener and lives as long as the fragment,
 * and each new view seeds its selection from Settings.language. A click on a different language
 * sets the locale, marks the row, notifies the data layer service and recreates the activity.
 */
package com.talrenor.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrenor.app.adapters.LanguageItemAdapter
import com.talrenor.app.common.LocaleHelper
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentLanguageBinding
import com.talrenor.app.objects.Language
import com.talrenor.app.services.DataLayerListenerService

// Language settings of the legacy main screen: the chosen language is stored, applied to the app and the screen,
// and sent to the watch
class LanguageFragment : SimpleRunFragment(), LanguageItemAdapter.OnLanguageClickListener {

    private lateinit var mainBinding: FragmentLanguageBinding
    private val languageAdapter = LanguageItemAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentLanguageBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        languageAdapter.selectedCode = Settings.language
        with(mainBinding.rvLanguages) {
            layoutManager = LinearLayoutManager(context)
            adapter = languageAdapter
        }
    }

    override fun onLanguageClick(language: Language) {
        // A click on the language already in use does nothing, and so does a click after the
        // fragment has left its activity.
        if (language.code == Settings.language) return
        val activity = activity ?: return
        // The locale is set on both the application and the activity, so strings loaded through
        // either context follow the new language; recreate then rebuilds the screen with it.
        LocaleHelper.setLocale(activity.application, language.code)
        LocaleHelper.setLocale(activity, language.code)
        languageAdapter.selectedCode = language.code
        DataLayerListenerService.onLanguageDidChange(activity.applicationContext)
        activity.recreate()
    }
}
