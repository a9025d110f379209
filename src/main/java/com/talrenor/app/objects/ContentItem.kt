/*
 * Describes one content item: a type string plus optional nested objects such as tracker_training,
 * community_post and product, with every property nullable.
 */
package com.talrenor.app.objects

data class ContentItem(
    val type:String?,
    val id:Int?,
    var author: Author?,
    val is_public:Boolean?,
    val published_at:String?,
    val statistics: Statistics?,
    val personal: Personal?,
    val title: String?,
    val summary: String?,
    val image: Image?,
    var tracker_training: TrackerTraining?,
    var community_post: CommunityPost?,
    val undefined_behaviour:String?,
    val product: ProgramProduct?
)
