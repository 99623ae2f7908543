/*
 * Reduces an image audit result to one number, the highest of its section scores and its overall
 * score.
 */
package app.contentcheck

import com.tencent.cos.xml.model.tag.audit.bean.ImageAuditJobsDetail

fun ImageAuditJobsDetail.getMaxScore(): Int {
    // A missing section counts as 0, so porn 80, ads 20 and overall 60 give 80.
    val pornScore = this.pornInfo?.score ?: 0
    val terrorismScore = this.terrorismInfo?.score ?: 0
    val politicsScore = this.politicsInfo?.score ?: 0
    val advertsScore = this.adsInfo?.score ?: 0
    val imgQualityScore = this.qualityInfo?.score ?: 0

    val maxScore = maxOf(pornScore, terrorismScore, politicsScore, advertsScore, imgQualityScore)
    // Also consider the overall score from the jobs detail itself
    return maxOf(maxScore, this.score)
}
