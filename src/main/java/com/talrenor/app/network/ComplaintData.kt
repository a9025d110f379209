/*
 * Wraps one non-null Complaint in a field named complaint.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Complaint

class ComplaintData(
    var complaint: Complaint
)
