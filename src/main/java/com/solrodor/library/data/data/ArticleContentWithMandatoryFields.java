/*
 * Contract for types that check their own mandatory fields on demand.
 */
package com.solrodor.library.data.data;

public interface ArticleContentWithMandatoryFields {
    void verifyMandatoryFields();
}
