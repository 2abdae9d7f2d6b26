/*
 * Pairs a list of results with a separate total count.
 */
package com.telratix.loopdandroid.api.model

class ListResult<T>{
    var total: Int
    var results:List<T>

    constructor(total: Int, results:List<T>){
        this.total = total
        this.results = results
    }
}
