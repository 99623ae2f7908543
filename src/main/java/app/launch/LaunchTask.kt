package app.launch

/**
 * 任务执行类
 *
 */
interface LaunchTask {

    /**
     * 实际的任务执行逻辑
     *
     * @param launchOptions 启动参数
     */
    fun execute(launchOptions: Map<String, Any>)
}
