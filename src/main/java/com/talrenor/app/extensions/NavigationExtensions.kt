package com.talrenor.app.extensions

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Puts one NavHostFragment per navigation graph into the container; the menu item whose id is a graph's id shows
 * that graph (its host is attached, the others detached). Returns the NavController of the graph being shown.
 * Each NavController handles the activity's deep link itself when its graph is set; the tab whose graph has the
 * intent's deep link is selected.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val selectedNavController = MutableLiveData<NavController>()
    val hosts = LinkedHashMap<Int, NavHostFragment>()

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val host = fragmentManager.findFragmentByTag(tag) as? NavHostFragment
            ?: NavHostFragment.create(navGraphId).also {
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        hosts[host.navController.graph.id] = host
    }

    fun show(graphId: Int) {
        val selectedHost = hosts.getValue(graphId)
        fragmentManager.beginTransaction().apply {
            hosts.values.filter { it != selectedHost }.forEach { detach(it) }
            attach(selectedHost)
            setPrimaryNavigationFragment(selectedHost)
        }.commitNow()
        selectedNavController.value = selectedHost.navController
    }

    show(if (hosts.containsKey(selectedItemId)) selectedItemId else hosts.keys.first())

    setOnItemSelectedListener { item ->
        if (!hosts.containsKey(item.itemId) || fragmentManager.isStateSaved) {
            false
        } else {
            show(item.itemId)
            true
        }
    }

    intent.data?.let { uri ->
        hosts.keys.firstOrNull { hosts.getValue(it).navController.graph.hasDeepLink(uri) }?.let { selectedItemId = it }
    }

    return selectedNavController
}
