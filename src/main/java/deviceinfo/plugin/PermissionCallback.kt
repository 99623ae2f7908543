package deviceinfo.plugin

//权限请求回调
interface PermissionCallback{
    //权限请求结果
    fun onResult(success:Boolean)
}
