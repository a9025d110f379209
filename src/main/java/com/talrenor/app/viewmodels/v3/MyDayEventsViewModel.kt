/*
 * An empty ViewModel with no state or requests.
 */
package com.talrenor.app.viewmodels.v3

import androidx.lifecycle.ViewModel

class MyDayEventsViewModel : ViewModel()
