/*
 * Empty class with no fields or methods, so it maps no JSON.
 */
package com.pelrara.Data.Model;

public class CommentUpdatedAt {
}
