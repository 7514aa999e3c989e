/*
 * Event object whose required message string is set by every constructor; each constructor fills
 * one extra payload and leaves the other fields at null or zero, so receivers read whichever field
 * matches the message.
 */
package com.rendadex.store.entity

class MessageEvent{
    /**
     * Declared without an initializer; Kotlin accepts this only because every secondary
     * constructor assigns it.
     */
    var message: String
    var msg: String? = null
    /**
     * Stays 0 unless the position constructor is used, so 0 cannot tell an unset index from index
     * zero.
     */
    var position: Int = 0
    var id: String? = null
    var image: String? = null

    /**
     * Event carrying only a message
     */
    constructor(message: String) {
        this.message = message
    }

    /**
     * Additional properties for more data
     */
    constructor(message: String, msg: String) {
        this.message = message
        this.msg = msg
    }

    /**
     * Additional properties for more data
     */
    constructor(message: String, position: Int) {
        this.message = message
        this.position = position
    }

    /**
     * Additional properties for more data
     */
    constructor(message: String, id: String,msg: String,image: String) {
        this.message = message
        this.id = id
        this.msg = msg
        this.image = image
    }
    /**
     * Properties declared between constructors still get their null initializers before any
     * constructor body runs.
     */
    var chatMap : ChatMapMessage? = null
    constructor(message: String, chatMap: ChatMapMessage) {
        this.message = message
        this.chatMap = chatMap
    }
    var selectCar : SelectCarBean? = null
    constructor(message: String, selectCar: SelectCarBean) {
        this.message = message
        this.selectCar = selectCar
    }
    var versionConfig : VersionBean? = null
    constructor(message: String, versionConfig: VersionBean) {
        this.message = message
        this.versionConfig = versionConfig
    }
    var selectStore: UserBindStoreBean? = null
    constructor(message: String, selectStore: UserBindStoreBean) {
        this.message = message
        this.selectStore = selectStore
    }
}
