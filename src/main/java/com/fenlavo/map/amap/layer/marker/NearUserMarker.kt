/*
 * Keeps one user's set of map markers in step with userModel and a location: avatar, battery,
 * status label, offline/logout badge, weak-GPS badge, phone-in-use badge and location pulse.
 * refreshMarkers is the entry point. handleFollowFriend either plays a move animation, or returns
 * false so the target location is drawn at once. In the animation, a java.util.Timer ticks every
 * 10 ms and hops to the main thread to push each interpolated point through notifyMarkerState.
 * notifyMarkerState passes one location to every update method, and each method creates its marker
 * lazily, removes it when its condition fails and hands it to the shared layer. lastLocation, set
 * on every avatar update, is where the next animation starts.
 */
package com.fenlavo.map.amap.layer.marker

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.bridge.LocationMaps
import map.model.AvatarMarkerModel
import resource.NearResource
import top.brimetor.cf_mapview.refactor.iface.IMapView
import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFBaseMapLayer
import top.brimetor.cf_mapview.refactor.utils.CFMapUtils
import java.util.Timer
import java.util.TimerTask

class NearUserMarker(
    private val context: Context,
    private val map: IMapView,
    private val nearResource: NearResource,
    private val layer: CFBaseMapLayer,
    private val zIndex: Float,
    var location: CFMapLocation,
    var isFollow: Boolean,
    var moveAnimationTime: Int,
    val userModel: AvatarMarkerModel,
    private var isShowAnimation: Boolean,
    private val onMoveDone: () -> Unit,
) {
    /**
     * Each field stays null until its update method first needs the marker; the battery, label,
     * right-bottom, GPS-weak and phone markers are set back to null when hidden, so they are
     * rebuilt with fresh constructor values.
     */
    private var avatarMarker: AvatarMarker? = null
    private var locationAnimMarker: LocationAnimMarker? = null
    private var batteryMarker: BatteryMarkerV2? = null
    private var labelMarker: LabelMarkerV2? = null
    private var rightBottomMarker: RightBottomMarkerV2? = null
    private var gpsWeakMarker: GpsWeakMarkerV2? = null
    private var usingPhoneMarker: UsingPhoneMarkerV2? = null
    /**
     * Only one move animation runs at a time: handleFollowFriend cancels this timer before
     * scheduling a new one, and the final tick clears it.
     */
    private var moveTimer: Timer? = null
    /**
     * Last location drawn for the avatar, including intermediate animation points, so a new follow
     * animation starts where the avatar currently is.
     */
    private var lastLocation: CFMapLocation? = null

    // 判断是否满足显示附属状态标记的条件（好友、未注销、gpsState 为 2、且无错误/离线状态）
    private fun isUserVisible(): Boolean {
        // All six conditions must hold; for example a friend with gpsState 2 who is
        // runtime-offline fails, which hides the battery, label, GPS-weak and phone markers.
        return userModel.isFriend &&
            !userModel.isLogout &&
            userModel.gpsState == 2 &&
            !userModel.isGpsError &&
            !userModel.isFriendOffline &&
            !userModel.isFriendRuntimeOffline
    }

    // 创建并更新用户头像标记
    fun createAndUpdateAvatar(location: CFMapLocation) {
        LocationMaps.log("createAndUpdateAvatar:location:${location.latitude()},${location.longitude()}")
        // Unlike the status markers, the avatar is never dropped here, and isShowAnimation only
        // reaches it at construction.
        if (avatarMarker == null) {
            avatarMarker = AvatarMarker(
                context,
                location,
                map,
                nearResource,
                userModel,
                isShowAnimation
            )
        }
        avatarMarker?.apply {
            // Sits 5 below the base zIndex so the badges at +10 and +12 draw over it.
            marker?.zIndex = this@NearUserMarker.zIndex - 5
            this.location = location
            markerModel = userModel
            layer.updateLayer(this)
        }
        // Recorded here so both direct refreshes and each animation step set the next animation's
        // start point.
        lastLocation = location
    }

    // 更新电池电量标记
    fun updateBatteryMarker(location: CFMapLocation) {
        if (!isUserVisible()) {
            batteryMarker?.remove()
            batteryMarker = null
            return
        }
        // A null battery value exits early without touching an existing marker, which then keeps
        // its previous level.
        val battery = userModel.battery?.toInt() ?: return
        if (batteryMarker == null) {
            batteryMarker = BatteryMarkerV2(
                context,
                location,
                battery
            )
        }
        batteryMarker?.apply {
            // +12 puts the battery above the other badges, which use +10.
            marker?.zIndex = this@NearUserMarker.zIndex + 12
            this.location = location
            batteryLevel = battery
            layer.updateLayer(this)
        }

    }

    // 更新标签（状态文本）标记
    fun updateLabelMarker(location: CFMapLocation) {
        // Hidden when there is no non-blank state text as well as when the user fails
        // isUserVisible.
        if (userModel.state.isNullOrBlank() || !isUserVisible()) {
            labelMarker?.remove()
            labelMarker = null
            return
        }
        if (labelMarker == null) {
            labelMarker = LabelMarkerV2(
                context,
                location,
                userModel.state ?: "",
                zIndex,
            )
        }
        labelMarker?.apply {
            this.location = location
            text = userModel.state ?: ""
            layer.updateLayer(this)
        }
    }

    // 更新右下角状态标记（离线/注销）
    fun updateRightBottomMarker(location: CFMapLocation) {
        // Shown only for friends who are logged out or offline in either sense; a non-friend, or a
        // friend who is online and not logged out, gets the badge removed.
        if (!userModel.isFriend ||
            (!userModel.isLogout && !userModel.isFriendOffline && !userModel.isFriendRuntimeOffline)
        ) {
            rightBottomMarker?.remove(); rightBottomMarker = null; return
        }
        if (rightBottomMarker == null) {
            rightBottomMarker = RightBottomMarkerV2(
                map,
                context,
                location,
                userModel.gpsState,
                zIndex + 10,
                userModel.isLogout
            )
        }
        rightBottomMarker?.apply {
            this.location = location
            // gpsState and isLogout are copied on every update so the marker's visibility rules
            // see current values.
            gpsState = userModel.gpsState
            isLogout = userModel.isLogout
            layer.updateLayer(this)
        }
    }

    // 更新GPS弱标记
    fun updateGpsWeakMarker(location: CFMapLocation) {
        if (!isUserVisible()) {
            gpsWeakMarker?.remove(); gpsWeakMarker = null; return
        }
        if (gpsWeakMarker == null) {
            gpsWeakMarker = GpsWeakMarkerV2(
                map, context, location, true,
                userModel.stayState?.takeIf { it.isNotEmpty() } ?: ""
            )
        }
        gpsWeakMarker?.apply {
            marker?.zIndex = this@NearUserMarker.zIndex + 10
            // Unlike the other markers, the position goes through getTransformLocation before
            // assignment instead of using the raw location.
            this.location = getTransformLocation(location)
            gpsWeak = userModel.gpsWeak
            state = userModel.stayState?.takeIf { it.isNotEmpty() } ?: ""
            layer.updateLayer(this)
        }
    }

    // 更新位置动画标记
    fun updateLocationAnimMarker(location: CFMapLocation) {
        // Both early exits leave any existing pulse marker in place; removeLocationAnimMarker is
        // what takes it off.
        if (map.isAboardMap()) return
        if (!isShowAnimation) return
        if (locationAnimMarker == null) {
            locationAnimMarker = LocationAnimMarker(
                map,
                context,
                location,
                userModel.sex
            )
        }
        locationAnimMarker?.apply {
            this.location = location
            sex = userModel.sex
            layer.updateLayer(this)
        }
    }

    // 更新正在使用手机标记
    fun updateUsingPhoneMarker(location: CFMapLocation) {
        // Requires both the general visibility test and isUsingPhone; otherwise the marker is
        // removed.
        if (isUserVisible() && userModel.isUsingPhone) {
            if (usingPhoneMarker == null) {
                usingPhoneMarker = UsingPhoneMarkerV2(
                    context,
                    location,
                    isShowAnimation
                )
            }
            usingPhoneMarker?.apply {
                marker?.zIndex = this@NearUserMarker.zIndex + 10
                this.location = location
                layer.updateLayer(this)
            }
        } else {
            usingPhoneMarker?.remove()
            usingPhoneMarker = null
        }
    }

    // 处理跟随模式下的移动逻辑（插值+Timer动画）
    private fun handleFollowFriend(): Boolean {
        LocationMaps.log("handleFollowFriend:follow=${isFollow},avatarMarker=${avatarMarker},mLastLocation=${lastLocation}")
        // Animation needs follow mode, an avatar already on the map and a previous location. The
        // method returns true only when a timer animation was scheduled; every other path calls
        // onMoveDone through finishFollow and returns false, so refreshMarkers draws the target
        // directly.
        return if (isFollow && avatarMarker?.marker != null && lastLocation != null) {
            // 获取起点坐标
            val startLatLng = lastLocation!!.latLng
            val from = CFMapLocation(startLatLng)
            // 获取终点坐标
            val to = this.location

            val latLngs = mutableListOf(
                CFLatLng(from.latitude(), from.longitude()),

                CFLatLng(to.latitude(), to.longitude())

            )

            // 起点和终点相同 提前跳过动画
            if (from.latitude() == to.latitude() && from.longitude() == to.longitude()) {
                LocationMaps.log("handleFollowFriend: location not change")
                return finishFollow()
            }

            // Rewrites latLngs in place: it stays [from, to] if the endpoints are less than 30
            // apart, otherwise it gains moveAnimationTime * 100 intermediate points.
            interpolatePoints(latLngs)

            // 移动动画时长大于40时不执行移动动画
            if (moveAnimationTime > 40) {
                LocationMaps.log("handleFollowFriend: moveAnimationTime < 40")
                return finishFollow()
            }
            LocationMaps.log("handleFollowFriend: timerTask points:${latLngs.size}")
            // 定时器动画执行移动
            var i = 0
            var timerTask: TimerTask? = null
            timerTask = object : TimerTask() {
                override fun run() {
                    // Each tick moves to the main thread, and i is only read and changed there, so
                    // marker updates and the index stay on one thread.
                    MainScope().launch(Dispatchers.Main) {
                        // The timer thread can fire again before the main-thread cancel takes
                        // effect, so i is set to -1 on completion and later launches return
                        // without drawing.
                        if (i == -1) {
                            LocationMaps.log("handleFollowFriend: timerTask i==-1")
                            return@launch
                        }
                        // 所有点都已经移动
                        if (i >= latLngs.size) {
                            // 取消定时器
                            moveTimer?.cancel()
                            // One tick after the last point, the timer is cancelled and onMoveDone
                            // fires.
                            moveTimer = null
                            // 结束移动动画
                            onMoveDone.invoke()
                            timerTask?.cancel()
                            timerTask = null
                            i = -1
                            return@launch
                        }
                        // 执行点的移动
                        val point = latLngs[i]
                        LocationMaps.log("handleFollowFriend: timerTask notifyMarkerState")
                        // Each point goes through the full notifyMarkerState, so every badge moves
                        // with the avatar and lastLocation advances with each step.
                        notifyMarkerState(CFMapLocation(CFLatLng(point.latitude, point.longitude)))
                        i++
                    }
                }
            }
            // 启动定时器动画
            if (moveTimer != null) {
                // Cancelling the old timer first means a refresh during an animation replaces it
                // rather than running two in parallel.
                moveTimer?.cancel()
            }
            moveTimer = Timer()
            // First run after 10 ms, then every 10 ms; for example moveAnimationTime 3 yields 302
            // points, so the move takes roughly 3 s plus one closing tick.
            moveTimer!!.schedule(timerTask as TimerTask, 10, 10)
            true
        } else {
            finishFollow()
        }
    }

    /**
     * Shared exit for the non-animated paths: the move is reported done at once, and false tells
     * refreshMarkers to draw the target itself.
     */
    private fun finishFollow():Boolean{
        onMoveDone.invoke()
        return false
    }

    // 刷新所有标记信息（跟随移动 + 直接更新）
    fun refreshMarkers() {
        // When an animation starts, the per-tick updates draw the markers, so no direct update is
        // done here.
        if (!handleFollowFriend()) {
            notifyMarkerState(location)
        }
    }

    // 对目标点位进行插值计算，使运动轨迹更加平滑
    private fun interpolatePoints(points: MutableList<CFLatLng>) {
        val interpolatedPoints: MutableList<CFLatLng> = mutableListOf()
        val targetPoints: MutableList<CFLatLng> = mutableListOf()
        // 在原始点位之间插入中间点
        for (i in 0 until points.size) {
            val preLatLng = CFLatLng(points[i].latitude, points[i].longitude)
            interpolatedPoints.add(points[i])
            // 设置目标位置 当前点
            targetPoints.add(CFLatLng(preLatLng.latitude, preLatLng.longitude))

            // 只在不是最后一个点时插入中间点
            if (i < points.size - 1) {
                val nextLatLng = points[i + 1]
                // 计算相邻两点之间的距离
                val distance = CFMapUtils.calculateLineDistance(
                    preLatLng,
                    nextLatLng
                )
                // 距离太小，不做插值，保留原始点位
                if (distance < 30) {
                    // Returning here skips the clear below, so the caller's list keeps only the
                    // original endpoints.
                    return
                }

                // 计算插值次数：moveAnimationTime 值越大，插值点越多
                val interpolateCount: Int = this.moveAnimationTime * 100

                // 只在需要插值时才执行
                if (interpolateCount > 0) {
                    // 计算经纬度差值
                    val latDiff = nextLatLng.latitude - points[i].latitude
                    val lngDiff = nextLatLng.longitude - points[i].longitude

                    // 等分的段数 = 插值点数 + 1
                    val totalSteps = interpolateCount + 1

                    // 计算每一步的增量，等分间距
                    val latStep = latDiff / totalSteps
                    // Steps divide the gap by interpolateCount + 1; with 300 points and a latitude
                    // gap of 0.0301, each step is 0.0001.
                    val lngStep = lngDiff / totalSteps

                    // 从当前点开始，逐步插入中间点
                    for (j in 0..(interpolateCount - 1)) {
                        // j starts at 0, so the first inserted point equals the current point, and
                        // the last one stops one step short of the next point, which is appended
                        // on the following iteration.
                        val interPoint = CFLatLng(
                            points[i].latitude + (latStep * j),
                            points[i].longitude + lngStep * j
                        )
                        interpolatedPoints.add(interPoint)
                        targetPoints.add(
                            CFLatLng(
                                interPoint.latitude,
                                interPoint.longitude
                            )
                        )
                    }
                }
            }
        }
        // 用带中间点的完整列表替换原始列表
        points.clear()
        // The caller's list is replaced in place, which is how handleFollowFriend sees the result.
        points.addAll(targetPoints)
    }

    /**
     * Pushes one location to every marker in a fixed order: the avatar first, so lastLocation is
     * recorded, then each status badge, then the pulse.
     */
    fun notifyMarkerState(location: CFMapLocation) {
        LocationMaps.log("notifyMarkerState:location:${location.latitude()},${location.longitude()}")
        // 更新用户头像标记
        createAndUpdateAvatar(location)
        // 更新电池状态标记
        updateBatteryMarker(location)
        // 更新状态标签标记
        updateLabelMarker(location)
        // 更新右下角状态标记（离线/注销）
        updateRightBottomMarker(location)
        // 更新GPS弱信号标记
        updateGpsWeakMarker(location)
        // 更新正在使用手机标记
        updateUsingPhoneMarker(location)
        // 更新位置动画标记
        updateLocationAnimMarker(location)
    }

    // 移除位置动画标记
    fun removeLocationAnimMarker() {
        // Nulling the field lets the next updateLocationAnimMarker build a fresh marker.
        locationAnimMarker?.remove()
        locationAnimMarker = null
    }

    // 延迟刷新位置动画标记，并立即刷新所有标记
    fun refreshDelayed() {
        // The pulse update is repeated 500 ms later through the map view; when getView() returns
        // null, only the immediate refresh below happens.
        map.getView()?.postDelayed({
            updateLocationAnimMarker(location)
        }, 500L)
        notifyMarkerState(location)
    }

    // 移除所有标记（头像、电池、动画、标签、状态、定时器）
    fun removeAllMarkers() {
        // 移除头像标记
        avatarMarker?.remove()
        // 移除电池标记
        batteryMarker?.remove()
        // 移除动画标记
        locationAnimMarker?.remove()
        // 移除标签标记
        labelMarker?.remove()
        // 移除右下角状态标记
        rightBottomMarker?.remove()
        // 移除GPS弱标记
        gpsWeakMarker?.remove()
        // 移除使用中标记
        usingPhoneMarker?.remove()
        // 取消定时器
        moveTimer?.cancel()
        // Cancelling the timer stops further ticks from scheduling marker updates after removal.
        moveTimer = null
    }

}
