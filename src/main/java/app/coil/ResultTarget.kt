package app.coil

import image.target.Target

/**
 *描述：图片目标请求结果接口
 */
interface ResultTarget : Target
