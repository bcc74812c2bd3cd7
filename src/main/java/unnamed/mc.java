package unnamed;

import java.util.ArrayList;

/**
 * One recipe: name, image, directions, category and ingredients, as read from recipes.json or the
 * Favourite and Ingredients tables.
 */
public class mc {

    private String name, image, directions, category;
    private ArrayList<String> ingredients = new ArrayList<>();

    public String a() {
        return name;
    }

    public void a(String name) {
        this.name = name;
    }

    public String b() {
        return image;
    }

    public void b(String image) {
        this.image = image;
    }

    public String c() {
        return directions;
    }

    public void c(String directions) {
        this.directions = directions;
    }

    public String d() {
        return category;
    }

    public void d(String category) {
        this.category = category;
    }

    public ArrayList<String> e() {
        return ingredients;
    }

    public void a(ArrayList<String> ingredients) {
        this.ingredients = ingredients;
    }
}
