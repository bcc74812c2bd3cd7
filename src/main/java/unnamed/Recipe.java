/*
 * A plain mutable holder with no checks in its setters; the four string fields stay null until
 * they are set.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One recipe: name, image, directions, category and ingredients, as read from recipes.json or the
 * Favourite and Ingredients tables.
 */
public class Recipe {

    private String name, image, directions, category;
    /**
     * Starts as an empty list, so a recipe never given ingredients still returns a list with no
     * entries. The getter hands out this list itself, so changes made through it change the
     * recipe, and the setter keeps whatever list it is given, null included.
     */
    private ArrayList<String> ingredients = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDirections() {
        return directions;
    }

    public void setDirections(String directions) {
        this.directions = directions;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ArrayList<String> getIngredients() {
        return ingredients;
    }

    public void setIngredients(ArrayList<String> ingredients) {
        this.ingredients = ingredients;
    }
}
