/*
 * Single mutable field holding a query string.
 */
package com.talrenor.app.network

class EventParticipantSearchData(var query: String)
