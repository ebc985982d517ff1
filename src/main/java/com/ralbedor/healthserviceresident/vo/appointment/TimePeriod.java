package com.ralbedor.healthserviceresident.vo.appointment;

import java.io.Serializable;

/**
 * 就诊时间段。预约提交页留有时间段列表，但尚未填充或读取它的内容。
 */
public class TimePeriod implements Serializable {
}
