package com.rendadex.store.entity

import java.util.ArrayList

/**
 * 提交参赛作品的参数
 */
 class SubmitCanPlayBean {
     /**
      * Start and end times default to 0 when not set.
      */
     var endTime:Long = 0//比赛结束时间
      var startTime:Long = 0//比赛开始时间
      var detail: String? = null//作品详情
      var missionTotal:String? = null//任务次数(整体策划)
      var creativityTotal:String? = null//创意次数
      var schemeTotal:String? = null//方案次数
      var costTotal:String? = null//花费金额
     var commission:String? = null//佣金设置
     var title: String? = null//作品标题
     /**
      * Defaults to type 2 unless the caller changes it.
      */
     var typeId = 2//作品类型
     var deadLine:String? = null//作品截稿日期
     /**
      * Starts as an empty list, while supplementPicList below starts as null.
      */
     var topicIdList= ArrayList<String>()//作品选择赛题集合
     var supplementPicList: List<CanPlayPicBean>? = null//作品图片或视频集合
 }
