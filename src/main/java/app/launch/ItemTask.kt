package app.launch

/**
 * 任务列表项封装
 *
 * @param options 传递给任务的选项数据
 * @param task 实际执行的任务
 */
data class ItemTask(
    val options: Map<String, Any>, val task: LaunchTask
)
