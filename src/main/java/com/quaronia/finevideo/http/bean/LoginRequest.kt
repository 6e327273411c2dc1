/*
 * Builds a login request whose type field chooses the way of signing in. The primary constructor
 * takes only the type, a code and a phone number. The secondary one is meant for a social login:
 * it routes the access token into code through the primary constructor, then fills the profile
 * fields one by one. Phone keeps its empty-string default on that path.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Login: type 0 signs in as a guest, 2 with a phone number and its code, others with a social account. */
class LoginRequest(val type: Int, val code: String? = "", val phone: String? = "") : BaseRequestData() {
    /**
     * These profile fields start null and are filled only by the secondary constructor or by
     * direct assignment later. A guest or phone login therefore sends them all as null.
     */
    var openId: String? = null
    var avatarUrl: String? = null
    var unionId: String? = null
    var uid: String? = null
    var gender: String? = null
    var nickname: String? = null
    var language: String? = null
    var city: String? = null
    var province: String? = null
    var country: String? = null

    /** A social login: the account's token and profile as the social SDK hands them over. */
    constructor(
        type: Int, accessToken: String?, openId: String?, avatarUrl: String?, unionId: String?, uid: String?, gender: String?,
        nickname: String?, language: String?, city: String?, province: String?, country: String?
    ) : this(type, accessToken) {
        // This runs after this(type, accessToken). For example, with type 3 and token "t", code
        // holds "t", phone holds its default and the profile fields get the passed values.
        this.openId = openId
        this.avatarUrl = avatarUrl
        this.unionId = unionId
        this.uid = uid
        this.gender = gender
        this.nickname = nickname
        this.language = language
        this.city = city
        this.province = province
        this.country = country
    }
}
