/*
 * Carries a player's scores or profile details as mutable strings. Each object is built by one of
 * two constructors, so it holds either the score group or the profile group, and the other group
 * stays as empty strings.
 */
package com.qualafen.brainmemorymaster.models

class KlevelModel {
     var device: String = ""
     var isOnline: String = ""
     var highScore: String = ""
     var scoreOfLevel1: String = ""
     var scoreOfLevel2: String = ""
     var scoreOfLevel3: String = ""
     var scoreOfLevel4: String = ""
     var scoreOfLevel5: String = ""
     var scoreOfLevel6: String = ""
     var scoreOfLevel7: String = ""
     var scoreOfLevel8: String = ""
     var scoreOfLevel9: String = ""
     var profile_pic: String = ""
     var token: String = ""
     var username: String = ""

    /**
     * Score-only form: the capitalised HighScore parameter goes into highScore, and levels 1 to 9
     * map one-to-one to their fields.
     */
    constructor(HighScore: String, scoreOfLevel1: String, scoreOfLevel2: String, scoreOfLevel3: String, scoreOfLevel4: String, scoreOfLevel5: String, scoreOfLevel6: String, scoreOfLevel7: String, scoreOfLevel8: String, scoreOfLevel9: String) {
        this.highScore = HighScore
        this.scoreOfLevel1 = scoreOfLevel1
        this.scoreOfLevel2 = scoreOfLevel2
        this.scoreOfLevel3 = scoreOfLevel3
        this.scoreOfLevel4 = scoreOfLevel4
        this.scoreOfLevel5 = scoreOfLevel5
        this.scoreOfLevel6 = scoreOfLevel6
        this.scoreOfLevel7 = scoreOfLevel7
        this.scoreOfLevel8 = scoreOfLevel8
        this.scoreOfLevel9 = scoreOfLevel9
    }
    /**
     * All five values are stored as given, with no check for empty input.
     */
    constructor(device: String,  isOnline: String, profile_pic: String, token: String, username: String) {
        this.device = device
        this.isOnline = isOnline
        this.profile_pic = profile_pic
        this.token = token
        this.username = username
    }
}
