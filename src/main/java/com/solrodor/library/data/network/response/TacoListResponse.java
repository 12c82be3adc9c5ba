/*
 * Holds the list of tacos from a network response, read back through one getter.
 */
package com.solrodor.library.data.network.response;

import com.solrodor.library.data.data.Taco;

import java.util.List;

public class TacoListResponse {
    private List<Taco> tacoList;

    public List<Taco> getTacoList() {
        return tacoList;
    }
}
